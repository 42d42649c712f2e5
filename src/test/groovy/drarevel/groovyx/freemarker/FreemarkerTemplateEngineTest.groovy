/*
 * Checks FreemarkerTemplateEngine through Groovy's Template API: a template is created from a
 * string or file, make turns a binding into a Writable, and writing that out renders it. JUnit
 * builds a fresh engine per test method, so a directive put in one test stays out of the others.
 * The tests cover bound and unbound rendering, a shared directive, and errors reaching the caller.
 */
package drarevel.groovyx.freemarker

import freemarker.core.Environment
import freemarker.template.TemplateDirectiveBody
import freemarker.template.TemplateDirectiveModel
import freemarker.template.TemplateException
import freemarker.template.TemplateModel

import org.junit.Test

import static org.junit.Assert.assertEquals
import static org.junit.Assert.fail

class FreemarkerTemplateEngineTest {
    FreemarkerTemplateEngine engine = new FreemarkerTemplateEngine()

    private static String render(Writable writable) {
        StringWriter out = new StringWriter()
        writable.writeTo(out)
        out.toString()
    }

    @Test
    void rendersWithBinding() {
        groovy.text.Template template = engine.createTemplate('Hi ${who}')
        assertEquals('Hi Ann', render(template.make(who: 'Ann')))
        // A second template made from the same engine must not change what the first one renders.
        engine.createTemplate('other ${who}')
        assertEquals('Hi Bob', "${template.make(who: 'Bob')}".toString())
        String result = null
        // Rendering on another thread must give the same text.
        Thread thread = Thread.start { result = template.make(who: 'Cy').toString() }
        thread.join()
        assertEquals('Hi Cy', result)
    }

    @Test
    void rendersWithoutBinding() {
        File file = File.createTempFile('plain', '.ftl')
        file.deleteOnExit()
        // FreeMarker evaluates 1 + 2 itself, so 'plain 3' needs no binding.
        file.text = 'plain ${1 + 2}'
        assertEquals('plain 3', render(engine.createTemplate(file).make()))
    }

    @Test
    void usesSharedDirective() {
        engine.put('upper', { Environment env, Map params, TemplateModel[] loopVars, TemplateDirectiveBody body ->
            StringWriter text = new StringWriter()
            body.render(text)
            env.out << text.toString().toUpperCase()
        } as TemplateDirectiveModel)
        // The body renders into a buffer first, so x = 'b' becomes 'B' while ' c' stays untouched.
        assertEquals('a B c', render(engine.createTemplate('a <@upper>${x}</@upper> c').make(x: 'b')))
    }

    @Test
    void templateErrorsReachCaller() {
        try {
            // The binding is empty, so ${nobody} is undefined.
            render(engine.createTemplate('Hi ${nobody}').make())
            fail('undefined variable')
        } catch (TemplateException expected) {
        }
        try {
            render(engine.createTemplate('Hi ${').make())
            fail('syntax error')
        } catch (IOException expected) {
            // FreeMarker's ParseException is an IOException
        }
    }
}
