package app.view;

/**
 * View listener that triggers selection changed events.
 */
class SelectionAdapter extends SelectionListener
{
  private final SelectionNotifier outer;
  
  SelectionAdapter(final SelectionNotifier outer)
  {
    this.outer = outer;
  }

  public void selectionChanged(final Graph graph)
  {
    // Each batched selection change turns into one notification on the owner.
    outer.fireSelectionChanged();
  }
}
