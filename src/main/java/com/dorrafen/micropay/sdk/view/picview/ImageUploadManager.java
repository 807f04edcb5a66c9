package com.dorrafen.micropay.sdk.view.picview;

/**
 * Kept by MacroStrongCertifyView; the uploads themselves go through ImageUploadFragment.
 */
public class ImageUploadManager {
}
