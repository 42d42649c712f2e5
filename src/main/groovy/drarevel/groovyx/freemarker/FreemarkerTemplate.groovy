/*
 * Wraps a FreeMarker configuration as a Groovy Template; make defers rendering by handing the
 * configuration and binding to a FreemarkerWritable.
 */
package drarevel.groovyx.freemarker

import freemarker.template.Configuration

import groovy.text.Template

class FreemarkerTemplate implements Template {
    private Configuration cfg
    private String text

    @Override
    Writable make() {
        make(Collections.emptyMap())
    }

    @Override
    Writable make(Map binding) {
        FreemarkerWritable writable = new FreemarkerWritable()
        writable.cfg = cfg
        writable.binding = binding
        writable.text = text
        return writable
    }
}
