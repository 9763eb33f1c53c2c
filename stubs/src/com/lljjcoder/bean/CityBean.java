/* Stand-in for the city picker library com.lljjcoder (citypickerview), which no registry serves. */
package com.lljjcoder.bean;

import java.util.ArrayList;
import java.util.List;

/** One entry of the picker's table (CityData). */
public class CityBean {
    private final String name;
    private final List<DistrictBean> children = new ArrayList<>();

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    public List<DistrictBean> getChildren() {
        return children;
    }
}
