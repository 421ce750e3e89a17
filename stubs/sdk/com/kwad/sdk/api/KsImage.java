// Stand-in for the com.kwad ad SDK: an ad image; the stand-in ads have none.
package com.kwad.sdk.api;

public class KsImage {
}
