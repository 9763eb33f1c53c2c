/* Stand-in for the city picker library com.lljjcoder (citypickerview), which no registry serves. */
package com.lljjcoder.citywheel;

/** The picker's settings; the callers take the defaults (three wheels: province, city, district). */
public class CityConfig {
    public static class Builder {
        public CityConfig build() {
            return new CityConfig();
        }
    }
}
