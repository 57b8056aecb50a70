/*
 * Declares an empty package-private class with no fields or methods.
 */
package de.galdebex.android.toolbox.core.util;

class DateConstants
{
}
