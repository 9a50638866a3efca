package com.bumptech.glide.manager

/**
 * The app component's network module. The component only keeps it: the services are created from
 * ApiClient's Retrofit client.
 */
class NetworkModule
