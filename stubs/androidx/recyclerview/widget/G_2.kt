// Stand-in for a template lookup helper under an obfuscated name.
package androidx.recyclerview.widget

import org.json.JSONException
import org.json.JSONObject
import provider.TemplateProvider
import templates.Template

object G_2 {
    fun a(provider: TemplateProvider, key: String, json: JSONObject): Template =
        provider.get(key) ?: throw JSONException("Template '$key' not found for $json")
}
