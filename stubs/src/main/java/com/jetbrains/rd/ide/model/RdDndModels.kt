// Stand-in for the IDE's drag-and-drop models: what a drop does, where it goes relative to its target, and what a target allows.
package com.jetbrains.rd.ide.model

enum class RdDndActionType { Copy, Move }

enum class RdDndOrderType { None, Before, After }

/** A target that items go into (Default), or one that they are put before or after (Reorder). */
enum class RdDndTargetType { Default, Reorder }
