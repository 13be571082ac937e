// Stand-in for Umeng share's SHARE_MEDIA: the two platforms ShareActivity offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA { WEIXIN, WEIXIN_CIRCLE }
