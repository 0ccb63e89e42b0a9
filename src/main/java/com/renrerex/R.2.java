package com.renrerex;

public final class R {
}
