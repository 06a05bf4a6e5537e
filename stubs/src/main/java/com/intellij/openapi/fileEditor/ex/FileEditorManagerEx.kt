// Stand-in for the IDE's FileEditorManagerEx: the project's shared file editor manager, here only handed on.
package com.intellij.openapi.fileEditor.ex

interface FileEditorManagerEx
