package app.view;

/**
 * Fades edges out; what it returns brings their colour back.
 */
class FadeController {
  ColorFadeAnimation2 fadeOut(Element3 edge) {
    ColorFadeAnimation2 fade = new ColorFadeAnimation2(this, edge);
    fade.fadeOut();
    return fade;
  }
}
