/*
 * Copies an ArmCpuInfo's identity fields into a record owned by a CpuInfo3, keeping the
 * architecture as text rather than a number.
 */
package org.cynera.andinfo.model.cpu;

class ArmCpuSnapshot {
    final CpuInfo3 owner;
    public String architecture;
    public String chipName;
    public String hardware;
    public int implementer;
    public String msmHardware;
    public int part;
    public int revisionNumber;
    public int variant;

    public ArmCpuSnapshot(CpuInfo3 owner, ArmCpuInfo source) {
        this.owner = owner;
        architecture = "";
        chipName = "";
        hardware = "";
        implementer = -1;
        msmHardware = "";
        part = -1;
        revisionNumber = -1;
        variant = -1;

        // The source values replace every default set above. Features and the model name are not
        // copied, and an unset architecture of -1 becomes the string "-1".
        chipName = source.chipName;
        hardware = source.hardware;
        msmHardware = source.msmHardware;
        implementer = source.implementer;
        architecture = String.valueOf(source.architecture);
        variant = source.variant;
        part = source.part;
        revisionNumber = source.revisionNumber;
    }
}
