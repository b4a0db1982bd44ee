/*
 * Inherits all FileProvider behavior unchanged under an app-specific class name.
 */
package com.zaldetia.mycheckup.components;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
