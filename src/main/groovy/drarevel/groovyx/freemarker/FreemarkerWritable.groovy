/*
 * Does the actual FreeMarker rendering when a Groovy template result is written.
 */
package drarevel.groovyx.freemarker

import freemarker.template.Configuration

import groovy.lang.Writable

class FreemarkerWritable implements Writable {
    private Configuration cfg
    private Map binding
    private String text

    @Override
    Writer writeTo(Writer out) throws IOException {
        // The name is arbitrary; the loader returns the reader set here for this thread.
        FreemarkerTemplateEngine.reader = new StringReader(text)
        cfg.getTemplate("-").process(binding, out)
        out
    }

    @Override
    String toString() {
        writeTo(new StringWriter()).toString()
    }
}
