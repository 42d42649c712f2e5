/*
 * Builds a FreeMarker configuration whose only template source is a per-thread Reader:
 * createTemplate keeps the template text, and each render hands it to the rendering thread as a new
 * reader that FreemarkerTemplateLoader serves. With caching off, every render parses its own text.
 */
package drarevel.groovyx.freemarker

import freemarker.cache.NullCacheStorage
import freemarker.template.Configuration
import freemarker.template.TemplateDirectiveModel
import freemarker.template.TemplateExceptionHandler

import groovy.text.Template
import groovy.text.TemplateEngine

import org.codehaus.groovy.control.CompilationFailedException

class FreemarkerTemplateEngine extends TemplateEngine {
    private Configuration cfg
    // Per-thread template source, picked up by FreemarkerTemplateLoader
    private static ThreadLocal<Reader> readerHolder = new ThreadLocal<Reader>()

    FreemarkerTemplateEngine() {
        cfg = new Configuration(Configuration.VERSION_2_3_23)
        cfg.templateLoader = new FreemarkerTemplateLoader()
        cfg.defaultEncoding = "UTF-8"
        // Template errors reach the caller as exceptions, and FreeMarker does not log them as
        // well.
        cfg.templateExceptionHandler = TemplateExceptionHandler.RETHROW_HANDLER
        cfg.logTemplateExceptions = false
        cfg.cacheStorage = new NullCacheStorage()
    }

    static void setReader(Reader reader) {
        readerHolder.set(reader)
    }

    static Reader getReader() {
        readerHolder.get()
    }

    @Override
    Template createTemplate(Reader reader) throws CompilationFailedException, ClassNotFoundException, IOException {
        new FreemarkerTemplate(cfg: cfg, text: reader.text)
    }

    void put(String key, TemplateDirectiveModel directive) {
        cfg.setSharedVariable(key, directive)
    }
}
