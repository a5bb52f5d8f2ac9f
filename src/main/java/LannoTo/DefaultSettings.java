/*
 * Empty subclass: all behavior comes from SettingsBase.
 */
package LannoTo;

class DefaultSettings extends SettingsBase
{
}
