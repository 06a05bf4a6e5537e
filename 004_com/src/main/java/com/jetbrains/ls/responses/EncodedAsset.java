package com.jetbrains.ls.responses;

public interface EncodedAsset {
}
