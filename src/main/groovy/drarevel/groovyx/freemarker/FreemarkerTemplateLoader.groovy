/*
 * Serves the Reader that the engine holds for the current thread, whatever template name is
 * requested.
 */
package drarevel.groovyx.freemarker

import freemarker.cache.TemplateLoader

class FreemarkerTemplateLoader implements TemplateLoader {
    @Override
    def findTemplateSource(String name) throws IOException {
        FreemarkerTemplateEngine.reader
    }

    @Override
    long getLastModified(def templateSource) {
        0
    }

    @Override
    Reader getReader(def templateSource, String encoding) throws IOException {
        templateSource
    }

    @Override
    void closeTemplateSource(def templateSource) throws IOException {
    }
}
