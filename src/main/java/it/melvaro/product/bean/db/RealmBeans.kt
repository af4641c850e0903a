/*
 * Plain nested holders for configuration, profile and document data. The two enums in
 * DocumentItemRealmBean carry their string form in type, e.g. PDF gives application/pdf.
 */
package it.melvaro.product.bean.db

class ConfigurationRealmBean(var serviceDescriptorsMap: ServiceDescriptorsMap? = null) {
    class ServiceDescriptorsMap(var registration: RegistrationDescriptor? = null)
    class RegistrationDescriptor(var otp: Boolean? = null)
}

class ProfileRealmBean(var personalInfo: PersonalInfo? = null) {
    class PersonalInfo(var name: String? = null, var surname: String? = null)
}

class DocumentItemRealmBean {
    enum class DOCSECTION(val type: String) { ME("ME") }
    enum class MIMETYPE(val type: String) { PDF("application/pdf") }
}
