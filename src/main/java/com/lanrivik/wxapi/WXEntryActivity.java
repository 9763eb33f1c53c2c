/*
 * Empty subclass whose callback handling all comes from WXCallbackActivity.
 */
package com.lanrivik.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
