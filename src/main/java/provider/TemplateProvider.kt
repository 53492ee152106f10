/*
 * Looks templates up by key: get may give null, while getOrThrow must return one.
 */
package provider

import org.json.JSONObject
import templates.Template

interface TemplateProvider {
    fun get(key: String?): Template?

    fun getOrThrow(key: String, json: JSONObject): Template
}
