// Stands in for an ad request; a plain stand-in that carries nothing.
package com.google.ads;

public class AdRequest {

	public AdRequest() {
	}
}
