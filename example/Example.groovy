// Renders a FreeMarker template with a binding and a shared directive: mvn -q compile exec:java
import drarevel.groovyx.freemarker.FreemarkerTemplateEngine
import freemarker.core.Environment
import freemarker.template.TemplateDirectiveBody
import freemarker.template.TemplateDirectiveModel
import freemarker.template.TemplateModel

def engine = new FreemarkerTemplateEngine()
engine.put('upper', { Environment env, Map params, TemplateModel[] loopVars, TemplateDirectiveBody body ->
    def text = new StringWriter()
    body.render(text)
    env.out << text.toString().toUpperCase()
} as TemplateDirectiveModel)

def template = engine.createTemplate('Hello ${name}, <@upper>you have ${count} new messages</@upper>.\n')
print template.make(name: 'Ann', count: 3)
