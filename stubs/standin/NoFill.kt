// Stand-in helper shared by the SDK stand-ins: the one switch that makes their loads answer no fill.
package standin

/** Whether [id] is listed in the comma-separated system property standin.nofill. */
fun isNoFill(id: Any?) = id?.toString() in System.getProperty("standin.nofill").orEmpty().split(',')
