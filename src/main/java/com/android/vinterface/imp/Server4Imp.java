package com.android.vinterface.imp;

import com.razerdp.annotations.modules.ServiceImpl;

import app.ads.core.event.spi.component.AssetUtil;

/**
 * The {@link AssetUtil} service that {@code com.peldevex.ServerRegistry} lists.
 */
@ServiceImpl
public class Server4Imp implements AssetUtil {
}
