/*
 * Declares a final subclass of BaseRecord that adds no members.
 */
package com.fenronor.jedai.core.internal;

public final class CoreAdapter extends BaseRecord {

}
