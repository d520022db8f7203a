package app.countdown;

import cn.iwgang.countdownview.DynamicConfig;

/**
 * The profile countdown's display settings (CountdownView's DynamicConfig.Builder, kept to its one
 * field): enabled shows the hours.
 */
public final class CountdownConfig {
    public boolean enabled;

    public DynamicConfig build() {
        return new DynamicConfig.Builder().setShowHour(enabled).build();
    }
}
