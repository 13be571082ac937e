package com.utils;

public interface PermissionInterface {
    void applySucess();

    void applyRefuse();
}
