// Stand-in for CountdownView's DynamicConfig (cn.iwgang.countdownview): which fields the view shows.
package cn.iwgang.countdownview;

/**
 * Holds only showHour, unlike the library's fuller display options.
 */
public class DynamicConfig {
    final boolean showHour;

    private DynamicConfig(Builder builder) {
        this.showHour = builder.showHour;
    }

    public static class Builder {
        private boolean showHour;

        public Builder setShowHour(Boolean isShowHour) {
            this.showHour = isShowHour;
            return this;
        }

        public DynamicConfig build() {
            return new DynamicConfig(this);
        }
    }
}
