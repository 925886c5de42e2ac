// Stand-in for the map SDK's style transition, which can't be had here.
package com.mapbox.maps.extension.style.types;

public final class StyleTransition {
    private long delay;
    private long duration;

    public static final class Builder {
        private final StyleTransition transition = new StyleTransition();

        public Builder delay(long delay) {
            transition.delay = delay;
            return this;
        }

        public Builder duration(long duration) {
            transition.duration = duration;
            return this;
        }

        public StyleTransition build() {
            return transition;
        }
    }
}
