<ul>
<#list items as item>
    <li>${item.id} ${item.name}</li>
</#list>
</ul>
