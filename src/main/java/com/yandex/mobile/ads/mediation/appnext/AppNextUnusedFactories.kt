package com.yandex.mobile.ads.mediation.appnext

// Injected into the adapters, which build their collaborators directly.

class AppNextNativeListenerFactory

class AppNextAssetsCreatorFactory

class AppNextListenerFactory
