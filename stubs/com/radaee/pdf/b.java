// Stand-in for the Radaee PDF SDK's page import context (obfuscated class com.radaee.pdf.b),
// which no registry serves. Made by Document.a(Document); Document.a(b, int, int) copies pages.
package com.radaee.pdf;

public class b {
	Document dst;
	Document src;

	b(Document dst, Document src) {
		this.dst = dst;
		this.src = src;
	}

	/** Ends the import. */
	public void a() {
		dst = null;
		src = null;
	}
}
