package com.intellij.ide.b.U;

import com.intellij.ide.b.i;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;

import java.io.File;
import java.util.Collection;
import java.util.concurrent.Future;
import java.util.function.BiConsumer;

/** The licensing session of an added-plug-in product: what it was opened with. */
public class bw extends bE {
  private final i owner;
  private final boolean addedPluginProduct;
  private final String name;
  private final Collection participants;
  private final String extra;
  private final Future projectFuture;
  private final BiConsumer<Project, Boolean> projectListener;
  private final BiConsumer<Project, LicensingFacade> licenseListener;
  private final File cacheFile;

  /**
   * The constructor only stores its arguments. It does not wait on projectFuture or call either
   * listener. The participants collection is kept as passed, not copied.
   */
  public bw(i owner, boolean addedPluginProduct, String name, Collection participants, String extra, Future projectFuture,
            BiConsumer<Project, Boolean> projectListener, BiConsumer<Project, LicensingFacade> licenseListener, File cacheFile) {
    this.owner = owner;
    this.addedPluginProduct = addedPluginProduct;
    this.name = name;
    this.participants = participants;
    this.extra = extra;
    this.projectFuture = projectFuture;
    this.projectListener = projectListener;
    this.licenseListener = licenseListener;
    this.cacheFile = cacheFile;
  }
}
