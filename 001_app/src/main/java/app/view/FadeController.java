package app.view;

/**
 * What fades the edges out (the owner of a {@link ColorFadeAnimation2}).
 */
class FadeController {
}
