/*
 * Declares an empty package-private class with no fields or methods.
 */
package org.cynera.andinfo.model.cpu;

class EmptyMarker {
}
