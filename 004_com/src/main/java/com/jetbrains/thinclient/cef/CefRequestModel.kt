package com.jetbrains.thinclient.cef

import com.jetbrains.rd.ide.model.RdCefRequest
import org.cef.network.CefRequest

/** The request as the backend's browser model takes it. */
internal fun CefRequest.toModel(): RdCefRequest = RdCefRequest(url, method, HashMap<String, String>().also { getHeaderMap(it) })
