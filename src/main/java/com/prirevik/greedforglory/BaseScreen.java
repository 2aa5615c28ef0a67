/*
 * Declares an empty package-private class that has no fields, no constructor of its own and no
 * methods.
 */
package com.prirevik.greedforglory;

class BaseScreen  {
}
