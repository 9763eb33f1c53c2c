/* Stand-in for the city picker library com.lljjcoder (citypickerview), which no registry serves. */
package com.lljjcoder.bean;

import java.util.ArrayList;
import java.util.List;

/** One entry of the picker's table (CityData). */
public class ProvinceBean {
    private final String name;
    private final List<CityBean> children = new ArrayList<>();

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    public List<CityBean> getChildren() {
        return children;
    }
}
