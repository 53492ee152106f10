/*
 * An empty marker type for templates that are looked up by key.
 */
package templates

class Template
