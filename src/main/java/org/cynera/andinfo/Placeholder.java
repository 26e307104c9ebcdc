/*
 * Empty package-private class with no fields or methods.
 */
package org.cynera.andinfo;

class Placeholder {
}
