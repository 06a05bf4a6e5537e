package app.svg.export;

/**
 * Declares no members, so it carries no state or behaviour of its own.
 */
class Placeholder {
}
