package com.almero.app.appsplay;

/**
 * One row of PhoneModel's model table: model name, model code and feature level.
 */
final class DeviceModel {
    private final String modelName;
    private final String modelCode;
    private final int level;

    DeviceModel(String modelName, String modelCode, int level) {
        this.modelName = modelName;
        this.modelCode = modelCode;
        this.level = level;
    }

    final String getModelCode() {
        return modelCode;
    }

    final int getLevel() {
        return level;
    }
}
