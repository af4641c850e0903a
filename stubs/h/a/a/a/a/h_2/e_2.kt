// Stand-in for the tooltip library's gravity (not served): the side a tooltip shows on.
package h.a.a.a.a.h_2

enum class e_2 { RIGHT }
