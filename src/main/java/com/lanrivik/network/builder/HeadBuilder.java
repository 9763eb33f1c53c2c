/*
 * Keeps the GET builder's url, tag, params, headers and id, but builds an OtherRequest with method
 * "HEAD".
 */
package com.lanrivik.network.builder;

import com.lanrivik.network.request.OtherRequest;
import com.lanrivik.network.request.RequestCall;

public class HeadBuilder extends GetBuilder  {
    @Override
    public RequestCall build() {
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers, id).build();
    }
}
