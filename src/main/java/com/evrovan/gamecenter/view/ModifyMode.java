/*
 * Lists three modes; CropHighlightView draws resize handles only in Grow.
 */
package com.evrovan.gamecenter.view;

public enum ModifyMode {
    None, Move, Grow
}
