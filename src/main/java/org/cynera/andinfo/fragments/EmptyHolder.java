/*
 * Declares an empty package-private class with no members.
 */
package org.cynera.andinfo.fragments;

class EmptyHolder {
}
