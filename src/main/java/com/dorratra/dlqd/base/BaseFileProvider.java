/*
 * Adds nothing to FileProvider, so all of its behavior is inherited unchanged.
 */
package com.dorratra.dlqd.base;

import android.support.v4.content.FileProvider;

public class BaseFileProvider extends FileProvider {
}
