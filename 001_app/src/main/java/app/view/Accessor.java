/*
 * Empty package-private type; AdvanceHandler's second constructor accepts it as an extra argument
 * and does not use it.
 */
package app.view;

class Accessor {
}
