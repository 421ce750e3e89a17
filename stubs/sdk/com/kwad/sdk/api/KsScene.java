// Stand-in for the com.kwad ad SDK: ad request; the stand-in serves every scene one ad.
package com.kwad.sdk.api;

public class KsScene {
    public static class Builder {
        public Builder(long posId) {
        }

        public Builder width(int width) {
            return this;
        }

        public Builder adNum(int num) {
            return this;
        }

        public KsScene build() {
            return new KsScene();
        }
    }
}
