/*
 * Empty package-private class with no members or behavior.
 */
package org.cynera.andinfo.util;

class Marker {
}
